#!/usr/bin/env python3
"""Stand-in for the shop's server: answers the app's master-data request from a catalog file, read
on every request, and serves the category icons. Usage: python3 stubs/shop_server.py [catalog.json]"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
CATALOG = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "catalog.json")


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        self.send_response(status)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if self.path != "/mobileshopfiltertree":
            return self.answer(404, b"")
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        print("devicetoken:", form.get("devicetoken", [""])[0], flush=True)
        with open(CATALOG) as f:
            catalog = json.load(f)
        if catalog.get("categories"):
            result = {"success": 1, "message": "ok", "data": catalog}
        else:
            result = {"success": 0, "message": "The shop has no categories yet"}
        self.answer(200, json.dumps({"commandResult": result}).encode())

    def do_GET(self):
        path = os.path.join(HERE, "category_icons", os.path.basename(self.path))
        if not self.path.startswith("/category_icons/") or not os.path.isfile(path):
            return self.answer(404, b"")
        with open(path, "rb") as f:
            self.answer(200, f.read())


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", 8386), Handler).serve_forever()
